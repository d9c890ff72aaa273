package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.guide.R;

/**
 * Shown when ApplyGuideCardActivity's identity check fails. It shows the server's message and
 * leads either back to that form or on to the supplementary data form, each prefilled with the
 * typed name, ID number and guide card number.
 */
public class VerificationActivity extends BaseActivity {
    private String nameValue;
    private String numberValue;
    private String guideCardValue;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verification);
        super.onCreate(savedInstanceState);
        setTitle("核验结果");
        Intent intent = getIntent();
        nameValue = intent.getStringExtra("nameValue");
        numberValue = intent.getStringExtra("numberValue");
        guideCardValue = intent.getStringExtra("guideCardValue");
        // The error code comes as "type", the key InputGuideInfoActivity reads its form type from.
        type = intent.getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_error_msg)).setText(intent.getStringExtra("error_msg"));
        ((Button) findViewById(R.id.btn_again)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_input)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimg:
            case R.id.btn_again:
                open(ApplyGuideCardActivity.class);
                break;
            case R.id.btn_input:
                open(InputGuideInfoActivity.class);
                break;
        }
    }

    /**
     * The form this screen came from is closed, so back leads to it again.
     */
    @Override
    public void onBackPressed() {
        open(ApplyGuideCardActivity.class);
    }

    private void open(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("nameValue", nameValue);
        intent.putExtra("numberValue", numberValue);
        intent.putExtra("guideCardValue", guideCardValue);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }
}
