package com.qq.e.comm.constants;

/** Stand-in for the ad SDK's ad patterns: the stand-in ads are all image ads. */
public class AdPatternType {
    public static final int NATIVE_IMAGE = 1;
    public static final int NATIVE_VIDEO = 2;
}
