/*
 * Row holder for one question in a RecyclerView: it finds the text view once at construction, and
 * bind writes the question's content into it on each reuse.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.QuestionBean;

/**
 * 常见问题的一条问题
 */
public class QuestionItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView content;

    public QuestionItemViewHolder(View itemView) {
        super(itemView);
        content = (TextView) itemView.findViewById(R.id.tvQuestionContent);
    }

    public void bind(QuestionBean question) {
        content.setText(question.getQuestionContent());
    }
}
