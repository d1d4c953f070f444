/*
 * Copies the launching Intent's "id" and "build" string extras into a MySpaceActivity's fields
 * when init calls ARouter's inject. An extra that is absent yields null, which replaces build's
 * empty default.
 */
package com.torsavel.uini.Activity.space;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MySpaceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MySpaceActivity substitute = (MySpaceActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.build = substitute.getIntent().getStringExtra("build");
  }
}
