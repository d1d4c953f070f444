/*
 * Called from PhotoActivity.init through ARouter.inject, before the close and back handlers read
 * backPosition. When the intent lacks the extra, the field keeps its current value.
 */
package com.torsavel.uini.Activity.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

//ARouter 参数注入：从 Intent 读取 backPosition
public class PhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhotoActivity substitute = (PhotoActivity)target;
    substitute.backPosition = substitute.getIntent().getIntExtra("backPosition", substitute.backPosition);

  }
}
