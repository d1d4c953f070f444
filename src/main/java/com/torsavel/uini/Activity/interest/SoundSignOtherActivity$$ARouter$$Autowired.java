/*
 * Fills SoundSignOtherActivity's fields from its launching Intent when ARouter inject is called:
 * "url", "mp3", "uid" and "name" as strings, and "miao" as an int. A missing "miao" extra keeps
 * the field's current value, which is 0 unless something set it earlier. Missing string extras
 * come back as null.
 */
package com.torsavel.uini.Activity.interest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SoundSignOtherActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SoundSignOtherActivity substitute = (SoundSignOtherActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.mp3url = substitute.getIntent().getStringExtra("mp3");
    substitute.miao = substitute.getIntent().getIntExtra("miao", substitute.miao);
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
