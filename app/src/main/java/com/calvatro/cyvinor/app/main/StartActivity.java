package com.calvatro.cyvinor.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;

/**
 * First-launch page. Its button marks the first launch as done (isFirstSplash) and opens the main
 * frame; later launches go from the splash straight to the main frame.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start);
        super.onCreate(savedInstanceState);
        findViewById(R.id.start_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OdyApplication.putValueByKey("isFirstSplash", true);
                startActivity(new Intent(mActivity, MainActivity.class));
                finish();
            }
        });
    }
}
