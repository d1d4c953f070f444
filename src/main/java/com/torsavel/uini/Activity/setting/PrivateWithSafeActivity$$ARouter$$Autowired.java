/*
 * Fills PrivateWithSafeActivity.type from the int intent extra "type", keeping the field's current
 * value when the extra is absent. The serialization service is looked up on every call but is not
 * used for this int field.
 */
package com.torsavel.uini.Activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrivateWithSafeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivateWithSafeActivity substitute = (PrivateWithSafeActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);

  }
}
