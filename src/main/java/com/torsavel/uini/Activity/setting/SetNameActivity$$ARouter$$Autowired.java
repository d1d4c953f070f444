/*
 * Sets SetNameActivity's name field from the launching intent's "name" string extra when the
 * activity calls ARouter.inject; a missing extra leaves name null, which setText shows as empty
 * text.
 */
package com.torsavel.uini.Activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetNameActivity substitute = (SetNameActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
