/*
 * Runs when ARouter.inject is called on PublishActivity. It reads the Serializable extra named
 * topic from the activity's intent into initTopicBean, which stays null when the extra is absent.
 */
package com.torsavel.uini.Activity.publish;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.uini.bean.TopicBean;

public class PublishActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishActivity substitute = (PublishActivity)target;
    substitute.initTopicBean = (TopicBean)substitute.getIntent().getSerializableExtra("topic");
  }
}
