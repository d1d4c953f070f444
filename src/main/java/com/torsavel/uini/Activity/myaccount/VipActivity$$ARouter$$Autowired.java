/*
 * Copies the launching intent's "date" string extra into VipActivity.date when ARouter injects the
 * activity, so inject must run before date is read.
 */
package com.torsavel.uini.Activity.myaccount;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VipActivity substitute = (VipActivity)target;
    substitute.date = substitute.getIntent().getStringExtra("date");
  }
}
