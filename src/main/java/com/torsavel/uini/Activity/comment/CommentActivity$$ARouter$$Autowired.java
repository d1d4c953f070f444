/*
 * Fills CommentActivity's injected fields from its launching Intent when init calls ARouter's
 * inject. The int extras type, id and position, stored as backPosition, fall back to the field's
 * current value when absent. mesgId and json are read as strings.
 */
package com.torsavel.uini.Activity.comment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentActivity substitute = (CommentActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.mesgid = substitute.getIntent().getStringExtra("mesgId");
    substitute.backPosition = substitute.getIntent().getIntExtra("position", substitute.backPosition);
    // The json extra becomes message, which initView parses to choose the opening tab.
    substitute.message = substitute.getIntent().getStringExtra("json");
  }
}
