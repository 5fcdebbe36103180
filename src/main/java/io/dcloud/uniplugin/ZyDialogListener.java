package io.dcloud.uniplugin;

public  interface   ZyDialogListener {
   public void   onNoAD(int code,String error);
   public void  onADExposure();
   public void onADClosed();
}
