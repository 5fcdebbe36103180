package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.AdData;

/**
 * Stand-in for the ad SDK's native template ad view: render puts a blank green ad in it, then
 * render success and exposure. A click on the ad closes it, as its close button would.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        GDTADManager.getInstance().post(() -> {
            View ad = new View(getContext());
            ad.setBackgroundColor(0xFF43A047);
            ad.setMinimumHeight(300);
            // A click gives onADClosed, not the onADClicked that the SDK fires on a click.
            ad.setOnClickListener(v -> {
                removeAllViews();
                listener.onADClosed(this);
            });
            addView(ad);
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }

    /**
     * Fixed image pattern and null properties; the SDK's bound data describes the ad it served.
     */
    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getAdPatternType() {
                return AdPatternType.NATIVE_IMAGE;
            }

            @Override
            public Object getProperty(Class<?> type) {
                return null;
            }
        };
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }
}
