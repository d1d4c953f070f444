/*
 * Fills the activity's shareUrl field from the launching Intent's "shareUrl" string extra when
 * ARouter injects a WebviewNoTitleActivity, after first fetching ARouter's SerializationService
 * into a field; any other target type throws ClassCastException.
 */
package com.torsavel.uini.Activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebviewNoTitleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebviewNoTitleActivity substitute = (WebviewNoTitleActivity)target;
    substitute.shareUrl = substitute.getIntent().getStringExtra("shareUrl");
  }
}
