/*
 * Fills ShareListActivity's bean field from its launching intent when ARouter injection runs.
 */
package com.torsavel.uini.Activity.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.uini.bean.SpaceBean;

public class ShareListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on each inject call and kept in a field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareListActivity substitute = (ShareListActivity)target;
    // Reads the Serializable extra under key "space"; a missing extra leaves bean null, and an
    // object of another type throws ClassCastException.
    substitute.bean = (com.torsavel.uini.bean.SpaceBean)substitute.getIntent().getSerializableExtra("space");
  }
}
