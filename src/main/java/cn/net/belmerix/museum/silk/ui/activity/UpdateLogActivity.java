/*
 * Shows an update log passed in the "bean" extra as an UpdateLog. It is shown in Chinese when
 * Variable.Language is "chinese" and in English for any other value. The shared header's search
 * icon is hidden, and its back button closes the screen.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.net.belmerix.expo.db.UpdateLog;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.museum.silk.R;

public class UpdateLogActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_log);

        initView();
    }

    private void initView(){
        findViewById(R.id.common_search).setVisibility(View.INVISIBLE);
        TextView textView = (TextView) findViewById(R.id.log);
        UpdateLog myLog  = (UpdateLog) getIntent().getSerializableExtra("bean");

        // The log is formatted once when the screen opens, and the text does not change
        // afterwards.
        if(Variable.Language.equals("chinese")){
            textView.setText(myLog.toChineseString());
        }else {
            textView.setText(myLog.toEnglishString());
        }

        findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
