/*
 * Report screen: it shows a text box and, on submit, either warns that the content is empty or
 * thanks the user and closes.
 */
package cn.brimetec.chat.kit.conversation;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.WfcBaseActivity;

public class ReportActivity extends WfcBaseActivity {

    @BindView(R2.id.content_et)
    EditText contentET;

    @Override
    protected void afterViews() {
        super.afterViews();

    }

    @Override
    protected int contentLayout() {
        return R.layout.report_activity;
    }

    @OnClick(R2.id.submit_btn)
    void submit() {
        // TextUtils.isEmpty only checks length, so text of spaces alone counts as content and
        // closes the screen.
        if (TextUtils.isEmpty(contentET.getText().toString())) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "谢谢你的反馈, 我们会及时处理！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
