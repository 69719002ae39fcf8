/*
 * Holder for a group title row: it shows the same getQuestionContent value as a question row,
 * written into the title view found once at construction.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.QuestionBean;

/**
 * 常见问题的分组标题
 */
public class QuestionTitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;

    public QuestionTitleViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tvQuestionTitle);
    }

    public void bind(QuestionBean question) {
        title.setText(question.getQuestionContent());
    }
}
