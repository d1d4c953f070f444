/*
 * Called through ARouter.inject in SetSignActivity.init. Copies the launching intent's sign string
 * extra into the activity's sign field, which stays null if no such extra was passed.
 */
package com.torsavel.uini.Activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetSignActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetSignActivity substitute = (SetSignActivity)target;
    substitute.sign = substitute.getIntent().getStringExtra("sign");
  }
}
