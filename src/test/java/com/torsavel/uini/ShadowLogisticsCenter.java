package com.torsavel.uini;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part of ARouter under Robolectric: on a device the arouter-register Gradle plug-in fills
 * LogisticsCenter.loadRouterMap() with the route tables, or ARouter scans the APK's dex files, which
 * Robolectric doesn't have. This shadow registers every route table found on the class path.
 */
@Implements(LogisticsCenter.class)
public class ShadowLogisticsCenter {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected static void loadRouterMap() throws Exception {
        Enumeration<URL> urls = ShadowLogisticsCenter.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(ROUTES + "/") && name.endsWith(".class")) {
                            register(name.substring(ROUTES.length() + 1, name.length() - 6));
                        }
                    }
                }
            } else {
                String[] names = new File(url.toURI()).list();
                for (String name : names == null ? new String[0] : names) {
                    if (name.endsWith(".class")) {
                        register(name.substring(0, name.length() - 6));
                    }
                }
            }
        }
    }

    private static void register(String simpleName) {
        if (simpleName.startsWith("ARouter$$Root") || simpleName.startsWith("ARouter$$Providers")
                || simpleName.startsWith("ARouter$$Interceptors")) {
            ReflectionHelpers.callStaticMethod(LogisticsCenter.class, "register",
                    ReflectionHelpers.ClassParameter.from(String.class, ROUTES.replace('/', '.') + "." + simpleName));
        }
    }

    /**
     * A process holds one application, a Robolectric run one per test: ARouter.init, which runs once per
     * process, runs again for each test's application so that routes start in the current one.
     */
    @Implements(ARouter.class)
    public static class ShadowARouter {
        @Implementation
        protected static void init(Application application) {
            ClassLoader loader = ShadowARouter.class.getClassLoader();
            ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(loader, "com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            Shadow.directlyOn(ARouter.class, "init", ReflectionHelpers.ClassParameter.from(Application.class, application));
        }
    }
}
