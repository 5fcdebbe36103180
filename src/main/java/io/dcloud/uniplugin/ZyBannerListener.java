package io.dcloud.uniplugin;

public  interface   ZyBannerListener {
   public void   onNoAD(int code,String error);
   public void  onADExposure();
   public void onADClosed();
}
