/*
 * Fills HWActivity's @Autowired fields from the Intent that launched it: path from the "url" extra
 * and title from the "title" extra. It runs when the activity calls ARouter's inject(this), and a
 * missing extra leaves its field null.
 */
package com.torsavel.uini.Activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HWActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HWActivity substitute = (HWActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
