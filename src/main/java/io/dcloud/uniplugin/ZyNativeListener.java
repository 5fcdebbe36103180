package io.dcloud.uniplugin;

import android.widget.FrameLayout;

public  interface ZyNativeListener {
   public void   onNoAD(int code,String error);
   public void  onADExposure();
   public void onADClosed();
   public void  onADLoad(FrameLayout frameLayout);
   public void  onADSize(int width,int height,int measuredWidth,int measuredHeight);
}
