/*
 * Shows a menu of data-management entries, each opening another screen. It receives govId,
 * Authority and gov_name from InfoActivity and forwards them to the organisation or area change
 * screens. Those two rows first call changeAgencyIncomplete with request type 0 or 1 to learn
 * whether an agency change is pending. The callback then picks the screen from the reply. The
 * card, language, contract, education and update-info rows open their screens directly.
 */
package com.example.guide.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guide.R;
import com.example.guide.dispatch.UserDispatch;
import com.example.guide.model.entity.ChangeAgencyIncompleteShowBean;
import com.example.guide.model.showInter.ChangeAgencyIncompleteInter;
import com.example.guide.util.CYProgress;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class InfoAdministartionActivity extends BaseActivity implements ChangeAgencyIncompleteInter {

    private TextView title;

    private ImageView back;

    private RelativeLayout  ll_card;
    private RelativeLayout  ll_organ;
    private RelativeLayout  ll_area;
    private RelativeLayout  ll_language;
    private RelativeLayout  ll_contract;
    private RelativeLayout  ll_edu;
    private ArrayList eduImageList;
    private ArrayList contractImagList;
    /**
     * Values for the type extra that tells ImageInfoActivity which kind of pictures to manage:
     * contract is 1 and education 2; TYPE_LANGUAGE is 3.
     */
    public static int TYPE_CONTRACT = 1;

    public static int TYPE_EDU = 2;

    public static int TYPE_LANGUAGE = 3;

    private CYProgress progress;

    private String govId;
    private String authorityName;
    private String gov_name;
    private RelativeLayout ll_update_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_admin);
        setBaseStateBar();
        progress = new CYProgress(this);
        // An extra missing from the intent reads as null and is forwarded as null.
        govId = getIntent().getStringExtra("govId");
        authorityName = getIntent().getStringExtra("Authority");
        gov_name = getIntent().getStringExtra("gov_name");

        title = (TextView) findViewById(R.id.title);
        title.setText("资料管理");
        back = (ImageView) findViewById(R.id.backimg);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_card = (RelativeLayout) findViewById(R.id.ll_card);
        ll_contract = (RelativeLayout) findViewById(R.id.ll_contract);
        ll_edu = (RelativeLayout) findViewById(R.id.ll_edu);
        ll_update_info = (RelativeLayout) findViewById(R.id.ll_update_info);
        ll_area = (RelativeLayout) findViewById(R.id.ll_area);
        ll_language = (RelativeLayout) findViewById(R.id.ll_language);
        ll_organ = (RelativeLayout) findViewById(R.id.ll_organ);
        ll_card.setOnClickListener(this);
        ll_area.setOnClickListener(this);
        ll_language.setOnClickListener(this);
        ll_organ.setOnClickListener(this);
        ll_contract.setOnClickListener(this);
        ll_edu.setOnClickListener(this);
        ll_update_info.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_card:
                startActivity(new Intent(this, CardAdministartionActivity.class));
                break;
            case R.id.ll_language:
                startActivity(new Intent(this, ImageInfoLanguageActivity.class));
                break;
            case R.id.ll_contract:
                // Contract and education share ImageInfoActivity and differ only in the type
                // extra.
                intent = new Intent(this, ImageInfoActivity.class);
                intent.putExtra("type", TYPE_CONTRACT);
                startActivity(intent);
                break;
            case R.id.ll_edu:
                intent = new Intent(this, ImageInfoActivity.class);
                intent.putExtra("type", TYPE_EDU);
                startActivity(intent);
                break;
            case R.id.ll_update_info:
                startActivity(new Intent(this, ChangeInfoActivity.class));
                break;
            // A pending agency change opens WaitOrganActivity; otherwise request 0 opens the
            // organisation change and 1 the area change (changeAgencyIncomplete).
            case R.id.ll_organ:
                // The dialog opened here is closed in changeAgencyIncomplete.
                progress.show();
                UserDispatch.getInstance().changeAgencyIncomplete(this, 0);
                break;
            case R.id.ll_area:
                progress.show();
                UserDispatch.getInstance().changeAgencyIncomplete(this, 1);
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    @Override
    public void onFailed(int requestType, int errorCode, String errorMessage, String failString) {
        super.onFailed(requestType, errorCode, errorMessage, failString);

    }


    /**
     * mType echoes the value given to changeAgencyIncomplete: 0 from the organisation row, 1 from
     * the area row. For example, tapping the area row when the reply has an empty apply_id opens
     * ChangeAreaActivity with gov_name and Authority.
     */
    @Override
    public void changeAgencyIncomplete(ChangeAgencyIncompleteShowBean changeAgencyIncompleteShowBean, int mType) {
        progress.dismiss();
        // A null reply closes the dialog and opens nothing.
        if (changeAgencyIncompleteShowBean!=null){
            if (!TextUtil.isEmpty(changeAgencyIncompleteShowBean.getData().getApply_id())){
                // A non-empty apply_id wins over the row tapped: either row then opens the waiting
                // screen with the application's id, state, state text and update text.
                Intent intent = new Intent(this,WaitOrganActivity.class);
                intent.putExtra("apply_id",changeAgencyIncompleteShowBean.getData().getApply_id());
                intent.putExtra("state",changeAgencyIncompleteShowBean.getData().getState());
                intent.putExtra("state_text",changeAgencyIncompleteShowBean.getData().getState_text());
                intent.putExtra("update_info_text",changeAgencyIncompleteShowBean.getData().getUpdate_info_text());
                startActivity(intent);
            }else if(mType == 0){
                // The organisation change gets govId and Authority, while the area change gets
                // gov_name and Authority.
                Intent intent = new Intent(this,ChangeOrganActivity.class);
                intent.putExtra("govId", govId);
                intent.putExtra("Authority", authorityName);
                startActivity(intent);
            }else if(mType == 1){
                Intent intent = new Intent(this,ChangeAreaActivity.class);
                intent.putExtra("gov_name", gov_name);
                intent.putExtra("Authority", authorityName);
                startActivity(intent);
            }
        }
    }
}
