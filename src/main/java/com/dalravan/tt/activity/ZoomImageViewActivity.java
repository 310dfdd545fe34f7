/*
 * Shows one image full screen, loaded with Glide from the "headerUrl" extra, and closes when
 * either the image or the close icon is tapped.
 */
package com.dalravan.tt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalravan.tt.widget.BaseActivity;

/**
 * des:图片查看；
 * ImageView.setScaleType（ScaleType.FIT_CENTER）;设置scaletype 为fitcenter ，图像按比例缩放填充到整个imageview，居中显示
     * ImageView.setScaleType（ScaleType.FIT_XY）;设置scaletype 为fit_xy ，图像沿水平，垂直调整，填充到整个imageview。
     * ImageView.setScaleType（ScaleType.CENTER）;设置scaletype 为center，居中显示图像（不进行缩放）
     * ImageView.setScaleType（ScaleType.CENTER_CROP）;设置scaletype 为 CENTER_CROP ，图像均匀缩放(图像的纵横比维持不变)到足以填充ImageView的各自维度CENTER_CROP
     * ImageView.setScaleType（ScaleType.CENTER_INSIDE）;设置 scaletype 为 CENTER_INSIDE，图像被缩放(如果有必要,缩小,图像的大小的长宽比例维持不变)，在imageview居中显示
     * ImageView.setScaleType（ScaleType.MATRIX）;设置 scaletype 为 MATRIX，使用imageview matrix进行画图
 */

public class ZoomImageViewActivity extends BaseActivity implements View.OnClickListener{
	
    private ImageView ziv_activity_zoom_imageview,iv_activity_zoom_imageview_close; 
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom_imageview);
		initUI();
	}
    
    public void initUI() {
    	iv_activity_zoom_imageview_close = (ImageView) this.findViewById(R.id.iv_activity_zoom_imageview_close);
    	iv_activity_zoom_imageview_close.setOnClickListener(this);
    	ziv_activity_zoom_imageview = (ImageView) this.findViewById(R.id.ziv_activity_zoom_imageview);
    	// The image itself also listens for clicks, so a tap anywhere on it closes the screen.
    	ziv_activity_zoom_imageview.setOnClickListener(this);
        //利用Glide框架加载图片
        Glide.with(this)
            .asBitmap()
            .error(R.mipmap.pic_null)
            .placeholder(R.mipmap.pic_null)
            .load(getIntent().getExtras().getString("headerUrl"))
			.fitCenter()
            .into(ziv_activity_zoom_imageview);
    }

	@Override
	public void onClick(View v) {
		// Both ids share one branch. Finishing with RESULT_OK lets a caller that started this
		// screen for a result see a normal close.
		switch (v.getId()){
			case R.id.ziv_activity_zoom_imageview:
			case R.id.iv_activity_zoom_imageview_close:
				setResult(RESULT_OK);
	    		finish();//销毁掉此Activity
			break;
		}		
	}
}
