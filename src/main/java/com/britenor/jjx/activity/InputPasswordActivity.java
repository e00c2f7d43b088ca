/*
 * Lets the user enter a password and returns it to the activity that started this screen. A
 * non-empty entry goes back as the "password" extra with result code 1. The back key clears the
 * shared GoodDetailDraft and closes the screen without setting a result.
 */
package com.britenor.jjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.model.GoodDetailDraft;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.view.ToastView;

public class InputPasswordActivity extends BaseActivity {

    private TextView passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.input_password_activity);
        super.onCreate(savedInstanceState);

        passwordView = (TextView)findViewById(R.id.password);

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String theText = passwordView.getText().toString();
                // An empty field only shows a centered toast and keeps the screen open. Any
                // non-empty text is accepted, even text made only of spaces, because isEmpty
                // checks length alone.
                if ( theText.isEmpty() ) {
                    ToastView toast = new ToastView( InputPasswordActivity.this, R.string.password_cannot_be_empty);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("password",theText);
                setResult(1,data);
                finish();
                overridePendingTransition(R.anim.my_alpha_action, R.anim.my_scale_finish);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GoodDetailDraft.getInstance().clear();
            finish();
            overridePendingTransition(R.anim.my_alpha_action, R.anim.my_scale_finish);
        }
        // Returns true for every key, so each key event counts as handled and none reaches the
        // default handling. Leaving through back without setResult gives the caller a cancelled
        // result.
        return true;
    }
}
