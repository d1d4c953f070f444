/*
 * Binds JuDetailsActivity's views and routes clicks on back, menu, share (both title bars),
 * join/chat, invite, the organiser card and the meeting place row to its onClick.
 */
package com.torsavel.uini.Activity.zuju;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.ObservableScrollView;
import com.torsavel.uini.View.CircleImageView;

/**
 * Wires every field and click listener JuDetailsActivity needs as soon as it is constructed, and
 * undoes all of it in unbind. Each clickable view is looked up once, cast into its activity field
 * where there is one, kept in a private view_ field, and given a listener that forwards to the
 * single target.onClick, so the activity tells clicks apart by view id. The target field doubles
 * as the bound flag: unbind reads and clears it, then nulls the activity's fields and detaches the
 * listeners, so a second unbind throws.
 */
public class JuDetailsActivity_ViewBinding implements Unbinder {
  private JuDetailsActivity target;

  /**
   * Each view_ field keeps a clickable view only so unbind can set its listener back to null after
   * the activity's own fields have been cleared.
   */
  private View view_goback;

  private View view_assemble_layout;

  private View view_caidan;

  private View view_share1;

  private View view_goback1;

  private View view_caidan1;

  private View view_jrlt;

  private View view_share;

  private View view_yqhy;

  private View view_auto_image;

  /**
   * Searches the window's decor view, so every id must exist in the activity's content and the
   * layout must already be set, or the first required lookup fails.
   */
  public JuDetailsActivity_ViewBinding(JuDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can still call target.onClick after the constructor
   * returns.
   */
  public JuDetailsActivity_ViewBinding(final JuDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that quotes the given description when the id is
    // absent, and castView fails the same way if the view is not a TextView; binding stops at the
    // first failure.
    view = Utils.findRequiredView(source, R.id.yqhy, "field 'yqhy' and method 'onClick'");
    target.yqhy = Utils.castView(view, R.id.yqhy, "field 'yqhy'", TextView.class);
    view_yqhy = view;
    // DebouncingOnClickListener drops a tap that follows too quickly on a previous one, so a
    // double tap reaches onClick once; every clickable view here gets the same kind of wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without listeners go through findRequiredViewAsType, which does the lookup and the
    // type check in one call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view_goback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autotitle = Utils.findRequiredViewAsType(source, R.id.autotitle, "field 'autotitle'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.caidan, "field 'caidan' and method 'onClick'");
    target.caidan = Utils.castView(view, R.id.caidan, "field 'caidan'", ImageView.class);
    view_caidan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    view_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.starImage = Utils.findRequiredViewAsType(source, R.id.starImage, "field 'starImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.constellationLabel = Utils.findRequiredViewAsType(source, R.id.constellationLabel, "field 'constellationLabel'", TextView.class);
    target.birthdayLabel = Utils.findRequiredViewAsType(source, R.id.birthdayLabel, "field 'birthdayLabel'", TextView.class);
    // share1, goback1 and caidan1 reach the same onClick as share, goback and caidan, so an
    // id-based switch in the activity needs a case for each id of a pair.
    view = Utils.findRequiredView(source, R.id.share1, "field 'share1' and method 'onClick'");
    target.share1 = Utils.castView(view, R.id.share1, "field 'share1'", ImageView.class);
    view_share1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goback1, "field 'goback1' and method 'onClick'");
    target.goback1 = Utils.castView(view, R.id.goback1, "field 'goback1'", ImageView.class);
    view_goback1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caidan1, "field 'caidan1' and method 'onClick'");
    target.caidan1 = Utils.castView(view, R.id.caidan1, "field 'caidan1'", ImageView.class);
    view_caidan1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.biaoti = Utils.findRequiredViewAsType(source, R.id.biaoti, "field 'biaoti'", TextView.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'deadline'", TextView.class);
    target.assemble = Utils.findRequiredViewAsType(source, R.id.assemble, "field 'assemble'", TextView.class);
    // The layout id is activeType while the activity field is activeTypes; renaming either side
    // must keep this mapping in step.
    target.activeTypes = Utils.findRequiredViewAsType(source, R.id.activeType, "field 'activeTypes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jrlt, "field 'jrlt' and method 'onClick'");
    target.jrlt = Utils.castView(view, R.id.jrlt, "field 'jrlt'", TextView.class);
    view_jrlt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autorela = Utils.findRequiredViewAsType(source, R.id.autorela, "field 'autorela'", AutoRelativeLayout.class);
    target.autorelative = Utils.findRequiredViewAsType(source, R.id.autorelative, "field 'autorelative'", AutoRelativeLayout.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    // auto_image is a layout, not an image view, and is cast to AutoRelativeLayout; changing its
    // type in the XML makes castView fail here.
    view = Utils.findRequiredView(source, R.id.auto_image, "field 'auto_image' and method 'onClick'");
    target.auto_image = Utils.castView(view, R.id.auto_image, "field 'auto_image'", AutoRelativeLayout.class);
    view_auto_image = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autobg = Utils.findRequiredViewAsType(source, R.id.autobg, "field 'autobg'", AutoRelativeLayout.class);
    target.partyDesc = Utils.findRequiredViewAsType(source, R.id.partyDesc, "field 'partyDesc'", TextView.class);
    target.partyCover = Utils.findRequiredViewAsType(source, R.id.partyCover, "field 'partyCover'", ImageView.class);
    // assemble_layout gets only a listener: the activity has no field for it, which is why the
    // description names just the method and why view_assemble_layout is its only reference.
    view = Utils.findRequiredView(source, R.id.assemble_layout, "method 'onClick'");
    view_assemble_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May run once per binding; the state check comes before any field is touched, so a repeated
   * call throws without side effects.
   */
  @Override
  public void unbind() {
    JuDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a later unbind see null and throw, even though the
    // listeners are detached only further down.
    this.target = null;

    // Every activity field the constructor assigned is set back to null, so activity code running
    // after unbind cannot use its view fields.
    target.yqhy = null;
    target.title = null;
    target.goback = null;
    target.autotitle = null;
    target.caidan = null;
    target.listview = null;
    target.scroll = null;
    target.share = null;
    target.pay = null;
    target.avatar = null;
    target.starImage = null;
    target.name = null;
    target.sex = null;
    target.constellationLabel = null;
    target.birthdayLabel = null;
    target.share1 = null;
    target.goback1 = null;
    target.caidan1 = null;
    target.biaoti = null;
    target.deadline = null;
    target.assemble = null;
    target.activeTypes = null;
    target.jrlt = null;
    target.autorela = null;
    target.autorelative = null;
    target.text_num = null;
    target.auto_image = null;
    target.autobg = null;
    target.partyDesc = null;
    target.partyCover = null;

    // Listeners are removed through the kept view references, not the activity fields just nulled;
    // the order among these pairs does not matter.
    view_goback.setOnClickListener(null);
    view_goback = null;
    view_assemble_layout.setOnClickListener(null);
    view_assemble_layout = null;
    view_caidan.setOnClickListener(null);
    view_caidan = null;
    view_share1.setOnClickListener(null);
    view_share1 = null;
    view_goback1.setOnClickListener(null);
    view_goback1 = null;
    view_caidan1.setOnClickListener(null);
    view_caidan1 = null;
    view_jrlt.setOnClickListener(null);
    view_jrlt = null;
    view_share.setOnClickListener(null);
    view_share = null;
    view_yqhy.setOnClickListener(null);
    view_yqhy = null;
    view_auto_image.setOnClickListener(null);
    view_auto_image = null;
  }
}
