/*
 * Binds IdentifyFgNew's root layout, two text inputs, two clear icons, an image and a button to
 * its fields by view id, and clears them on unbind. Every lookup is required, so a missing or
 * wrongly typed view throws during construction.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bm.shareelbmcx.R;

import unnamed.BindingConstructor;
import unnamed.BindingUnbind;

public class IdentifyFgNew_ViewBinding implements Unbinder {
  private IdentifyFgNew target;

  /**
   * Fills the seven fields in order. A failed lookup throws and leaves any later fields unset.
   */
  @BindingConstructor
  public IdentifyFgNew_ViewBinding(IdentifyFgNew target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card_number = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'et_card_number'", EditText.class);
    target.ivClearName = Utils.findRequiredViewAsType(source, R.id.ivClearName, "field 'ivClearName'", ImageView.class);
    target.ivClearIDCard = Utils.findRequiredViewAsType(source, R.id.ivClearIDCard, "field 'ivClearIDCard'", ImageView.class);
    target.ivAD = Utils.findRequiredViewAsType(source, R.id.ivAD, "field 'ivAD'", ImageView.class);
    target.card_approve = Utils.findRequiredViewAsType(source, R.id.card_approve, "field 'card_approve'", Button.class);
  }

  @Override
  @BindingUnbind
  public void unbind() {
    IdentifyFgNew target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.et_name = null;
    target.et_card_number = null;
    target.ivClearName = null;
    target.ivClearIDCard = null;
    target.ivAD = null;
    target.card_approve = null;
  }
}
