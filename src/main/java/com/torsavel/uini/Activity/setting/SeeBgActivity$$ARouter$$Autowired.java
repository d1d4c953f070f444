/*
 * Sets SeeBgActivity's url field from the launching intent's "url" string extra when the activity
 * calls ARouter.inject; a missing extra leaves url null.
 */
package com.torsavel.uini.Activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SeeBgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeeBgActivity substitute = (SeeBgActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
