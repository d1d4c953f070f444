/*
 * Implements ARouter injection for CarpoolingActivity: inject copies the launching intent's "json"
 * string extra into the activity's json field and also looks up SerializationService, which this
 * injection never uses.
 */
package com.torsavel.uini.Activity.kill;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarpoolingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarpoolingActivity substitute = (CarpoolingActivity)target;
    substitute.json = substitute.getIntent().getStringExtra("json");
  }
}
