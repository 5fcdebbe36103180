/*
 * An activity opened for a result. Its only work is to set a RESULT_OK result carrying a "respond"
 * extra.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The native page that ZyModule.gotoNativePage opens for a result: however it is closed, the
 * result carries the "respond" extra that ZyModule.onActivityResult reads.
 */
public class NativePageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("respond", "NativePageActivity closed");
        // The result is set as soon as the activity is created, so it returns RESULT_OK with the
        // extra however it is later closed.
        setResult(RESULT_OK, data);
    }
}
