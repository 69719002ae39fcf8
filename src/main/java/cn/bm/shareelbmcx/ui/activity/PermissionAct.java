/*
 * Explains a missing permission and sends the user to the system's app-details screen for this
 * app. The button builds a package URI from the app's own package name, starts that settings
 * screen, and then calls finishAct so this page does not stay open behind it.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;

/**
 * 缺少权限时的说明, 去系统设置里打开
 */
public class PermissionAct extends BaseAct<Object> {

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.act_permission);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_permission);
        findViewById(R.id.back).setOnClickListener(v -> finishAct());
        findViewById(R.id.open_settings).setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
            finishAct();
        });
    }
}
