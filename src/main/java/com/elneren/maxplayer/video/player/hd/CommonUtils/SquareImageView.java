/*
 * ImageView that measures as a square, with its height set equal to its measured width.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context,AttributeSet attr){
        super(context,attr);
    }

    public SquareImageView(Context context,AttributeSet attr,int defStyleAttr){
        super(context,attr,defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After normal measuring the height is replaced by the width. A 300 px wide view becomes
        // 300 px tall whatever the height spec says.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); //Snap to width
    }
}
