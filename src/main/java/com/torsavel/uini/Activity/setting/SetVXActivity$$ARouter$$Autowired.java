/*
 * Called through ARouter.inject in SetVXActivity.init. Copies the launching intent's weChat string
 * extra into the activity's weChat field, which stays null if no such extra was passed.
 */
package com.torsavel.uini.Activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetVXActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetVXActivity substitute = (SetVXActivity)target;
    substitute.weChat = substitute.getIntent().getStringExtra("weChat");
  }
}
