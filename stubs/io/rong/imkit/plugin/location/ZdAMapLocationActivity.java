// Stand-in for the app's customised RongCloud IMKit map screen io.rong.imkit.plugin.location.ZdAMapLocationActivity:
// no map engine here, so it shows the requested mode as text.
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ZdAMapLocationActivity extends Activity {
    public static void start(Context context, String mode) {
        Intent intent = new Intent(context, ZdAMapLocationActivity.class);
        intent.putExtra("mode", mode);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("location: " + getIntent().getStringExtra("mode"));
        setContentView(view);
    }
}
