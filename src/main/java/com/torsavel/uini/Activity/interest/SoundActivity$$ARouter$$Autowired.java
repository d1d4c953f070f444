/*
 * ARouter injector that copies the launching intent's "type" string extra into SoundActivity.type
 * when init calls ARouter.inject; the serialization service is looked up, but this String field
 * doesn't use it.
 */
package com.torsavel.uini.Activity.interest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SoundActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SoundActivity substitute = (SoundActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
