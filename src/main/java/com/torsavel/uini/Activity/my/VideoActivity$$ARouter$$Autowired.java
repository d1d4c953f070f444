/*
 * When init calls ARouter inject, copies the route extras into VideoActivity: "id" into id, and
 * "position" into backPosition, which keeps its current value if that extra is missing.
 */
package com.torsavel.uini.Activity.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoActivity substitute = (VideoActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.backPosition = substitute.getIntent().getIntExtra("position", substitute.backPosition);
  }
}
