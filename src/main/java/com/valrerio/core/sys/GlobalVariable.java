/*
 * Keeps the process-wide plug-in state: one lazily created instance that owns a cache manager and
 * a plug-in factory manager, plus one ObjectContext per thread. initialize runs three search
 * phases in order, and a flag keeps a finished phase from running again. The classpath scan reads
 * package annotations to register factories, module initializers and searchable packages, then
 * registers annotated classes as code plug-ins. Next, the code factories search the XML path and
 * all factories search the settings. Module initializers get appStarting during the scan and
 * appStarted after all phases.
 */
package com.valrerio.core.sys;

import com.valrerio.core.cache.CacheManager;
import com.valrerio.core.sys.annotation.ModuleInitialization;
import com.valrerio.core.sys.annotation.PackagePlugInFactory;
import com.valrerio.core.sys.annotation.SearchPlugIn;
import com.valrerio.core.sys.impl.AnnotationUtil;
import com.valrerio.core.sys.impl.InitializationData;
import com.valrerio.core.sys.impl.OrderComparator;
import com.valrerio.core.sys.impl.PackageClassStructure;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 全局变量
 */
public class GlobalVariable {
	/**
	 * Remembers, for one resource URL, the search root it was found under, in both dotted and
	 * slash-separated form; the slash form is the prefix matched against jar entry names.
	 */
	private static class UrlInfo {
		private String packageName;

		private String packageDirName;

		private URL url;

		public UrlInfo(String packageName, String packageDirName, URL url) {
			this.packageName = packageName;
			this.packageDirName = packageDirName;
			this.url = url;
		}
	}

	/**
	 * Each thread gets its own ObjectContext, created on that thread's first getObjectContext
	 * call.
	 */
	private static ThreadLocal<ObjectContext> objectContext = new ThreadLocal<>();

	private final CacheManager cacheManager = new CacheManager();

	private final PlugInFactoryManager factoryManager = new PlugInFactoryManager();

	/**
	 * Set only after a phase finishes, so a phase that throws runs again on the next initialize;
	 * the XML and other-phase flags also stay false while settings is null.
	 */
	private boolean isSearched;

	private boolean isXmlSearched;

	private boolean isOtherSearched;

	private final HashSet<String> searchPackageNames = new HashSet<>();

	private final List<InitializationData> moduleInitDatas;

	/**
	 * Null until the first package scan finishes, so getModuleInits returns null before then;
	 * after that it holds the initializers sorted by order.
	 */
	private Iterable<IModuleInitialization> moduleInits;

	/**
	 * When non-empty, jar and zip classpath resources are skipped and the top-level jars in this
	 * directory are scanned instead; directory resources are scanned either way.
	 */
	private String libPath;

	/**
	 * Replaced by setGlobalVariable; getInstance creates a default only while this is null.
	 */
	private static GlobalVariable variable;

	/**
	 * 构造函数
	 */
	protected GlobalVariable() {
		// "com.valrerio" is always a search root. Roots added through addSearchPackageHeader only
		// count if added before the first initialize.
		searchPackageNames.add("com.valrerio");
		moduleInitDatas = new ArrayList<>();
	}

	/**
	 * 获取缓存管理器
	 */
	public final CacheManager getCacheManager() {
		return cacheManager;
	}

	/**
	 * 获取工厂管理器
	 */
	public final PlugInFactoryManager getFactoryManager() {
		return factoryManager;
	}

	/**
	 * 搜索插件
	 */
	private final synchronized void searchPlugIns(BaseAppSetting settings) {
		if (isSearched) {
			return;
		}

		searchPackages(settings);
		isSearched = true;
	}

	private final synchronized void searchXmlPlugIns(BaseAppSetting settings) {
		if (settings == null) {
			return;
		}
		if (isXmlSearched) {
			return;
		}

		// Only the code factories get the XML search, each given the XML directory from settings.
		Iterable<BasePlugInFactory> factories = factoryManager.getCodeFactories();
		for (BasePlugInFactory factory : factories) {
			factory.searchXmlPlugIn(settings.getXmlPath());
		}
		isXmlSearched = true;
	}

	private final synchronized void searchOtherPlugIns(BaseAppSetting settings) {
		if (settings == null) {
			return;
		}
		if (isOtherSearched) {
			return;
		}

		// Unlike the XML phase, every registered factory is asked here, and each receives the
		// whole settings object.
		Iterable<BasePlugInFactory> factories = factoryManager.getAllFactories();
		for (BasePlugInFactory factory : factories) {
			factory.searchOtherPlugIn(settings);
		}
		isOtherSearched = true;
	}

	/**
	 * 初始化程序
	 */
	public final synchronized void initialize(BaseAppSetting settings) {
		// The package scan must run first, because it adds the factories from package annotations
		// that the next two phases iterate over.
		searchPlugIns(settings);
		searchXmlPlugIns(settings);
		searchOtherPlugIns(settings);
		factoryManager.printFactory();

		// An exception from one initializer's appStarted is discarded, and the remaining
		// initializers still run.
		for (IModuleInitialization item : moduleInits) {
			try {
				item.appStarted(settings, this);
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * 初始化程序
	 */
	public final synchronized void initialize() {
		// With null settings the package scan still runs, the XML and other phases return early
		// without setting their flags, and appStarted receives null.
		initialize(null);
	}

	/**
	 * Registers one code plug-in per BasePlugInAttribute found on each class; classes without one
	 * are skipped, and any Exception or Error from a class is discarded so the loop continues.
	 */
	private void searchPlugin(Set<Class<?>> searchClasses) {
		for (Class<?> cls : searchClasses) {
			try {
				if (cls == null) {
					continue;
				}

				List<BasePlugInAttribute> attrs = AnnotationUtil.getAttributes(cls, BasePlugInAttribute.class);
				if (attrs == null || attrs.size() == 0) {
					continue;
				}
				for (BasePlugInAttribute attr : attrs) {
					factoryManager.internalAddCodePlugIn(attr, cls);
				}
			} catch (Exception | Error ex) {

			}
		}
	}

	private boolean checkPackage(Package pkg) {
		// A PackagePlugInFactory annotation instantiates each listed factory type and adds it to
		// the factory manager at once.
		PackagePlugInFactory config = pkg.getAnnotation(PackagePlugInFactory.class);
		if (config != null) {
			Class<? extends BasePlugInFactory>[] regFactorys = config.plugInFactoryTypes();
			if (regFactorys != null) {
				for (Class<? extends BasePlugInFactory> cls : regFactorys) {
					BasePlugInFactory factory = ObjectUtil.newInstance(cls);
					factoryManager.add(factory);
				}
			}
		}

		// Records the value together with its order; searchPackages sorts these entries by order
		// before building moduleInits.
		ModuleInitialization init = pkg.getAnnotation(ModuleInitialization.class);
		if (init != null) {
			InitializationData initData = new InitializationData(init.value(), init.order());
			moduleInitDatas.add(initData);
		}

		return pkg.getAnnotation(SearchPlugIn.class) != null;
	}

	/**
	 * The null check here is unsynchronized; createDefaultVariable repeats it under the class
	 * lock, so threads that race create only one default instance.
	 */
	public static GlobalVariable getInstance() {
		if (variable == null) {
			createDefaultVariable();
		}
		return variable;
	}

	private static synchronized void createDefaultVariable() {
		if (variable == null) {
			variable = new GlobalVariable();
		}
	}

	private void searchPackages(BaseAppSetting appSetting) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		HashMap<URL, UrlInfo> resources = new HashMap<>();
		// Keyed by URL, so a location returned more than once is scanned only once, under the
		// first root that found it.
		for (String packageName : this.searchPackageNames) {
			String packageDirName = packageName.replace('.', '/');
			try {
				Enumeration<URL> dirs = loader.getResources(packageDirName);
				while (dirs.hasMoreElements()) {
					URL url = dirs.nextElement();
					System.out.println(url.toString());
					if (!resources.containsKey(url)) {
						resources.put(url, new UrlInfo(packageName, packageDirName, url));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		PackageClassStructure structure = new PackageClassStructure();

		boolean searchJar = Strings.isNullOrEmpty(this.libPath);
		for (UrlInfo info : resources.values()) {
			URL url = info.url;
			String protocol = url.getProtocol();
			if ("file".equals(protocol)) {
				String filePath = getFilePath(url);
				findPackageByFile(loader, info.packageName, filePath, structure);
			} else if ("jar".equals(protocol) || "zip".equals(protocol)) {
				if (searchJar) {
					String filePath = getJarName(getFilePath(url));
					// Only entry names are read from the jar, so it is closed once scanned.
					try (JarFile jar = getJarFile(filePath)) {
						findPackageByJar(loader, jar, info.packageName, info.packageDirName, structure);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		searchLib(loader, structure);

		// Each package the structure collected is checked for package annotations; packages
		// carrying SearchPlugIn are marked so their classes are included below.
		List<Package> packages = structure.getPackages();
		for (Package pkg : packages) {
			boolean needSearch = checkPackage(pkg);
			if (needSearch) {
				structure.setNeedSearch(pkg.getName());
			}
		}

		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();

		structure.addClass(classes, loader);

		Collections.sort(moduleInitDatas, OrderComparator.COMPARATOR);
		// ImmutableList.copyOf evaluates the transform at once, calling getInitialization once per
		// entry, so later changes to moduleInitDatas do not affect the result.
		this.moduleInits = ImmutableList.copyOf(Iterables.transform(moduleInitDatas, new Function<InitializationData, IModuleInitialization>() {
			@Override
			public IModuleInitialization apply(InitializationData input) {
				return input.getInitialization();
			}
		}));

		// appStarting runs after package factories are registered but before searchPlugin adds
		// code plug-ins; its exceptions are discarded.
		for (IModuleInitialization item : this.moduleInits) {
			try {
				item.appStarting(appSetting, this);
			} catch (Exception ex) {

			}
		}

		searchPlugin(classes);
	}

	/**
	 * Returns null when the jar cannot be opened; try-with-resources skips closing a null
	 * resource, and findPackageByJar returns at once.
	 */
	private JarFile getJarFile(String filePath) {
		try {
			return new JarFile(filePath);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Percent escapes are decoded as UTF-8, so "%20" in a path becomes a space; the result is null
	 * only if UTF-8 is unsupported.
	 */
	private static String getFilePath(URL url) {
		String filePath;
		try {
			filePath = URLDecoder.decode(url.getFile(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			filePath = null;
		}
		return filePath;
	}

	/**
	 * Turns a jar URL path into a jar file path. For example, "file:/opt/a.jar!/com/valrerio"
	 * becomes "/opt/a.jar".
	 */
	private static String getJarName(String filePath) {
		if (filePath.startsWith("file:/")) {
			filePath = filePath.substring(6);
			if (!filePath.startsWith("/")) {
				filePath = "/" + filePath;
			}
		}

		int idx = filePath.indexOf("!");
		if (idx != -1) {
			return filePath.substring(0, idx);
		}
		return filePath;
	}

	/**
	 * Scans every entry of the jar; each matching entry's directory overwrites packageName, so the
	 * passed value stays in use only until an entry with a slash is seen.
	 */
	private void findPackageByJar(ClassLoader loader, JarFile jar, String packageName, String packageDirName, PackageClassStructure structure) {
		if (jar == null) {
			return;
		}

		Enumeration<JarEntry> entries = jar.entries();
		while (entries.hasMoreElements()) {
			JarEntry entry = entries.nextElement();
			String name = entry.getName();
			if (name.charAt(0) == '/') {
				name = name.substring(1);
			}
			if (name.startsWith(packageDirName)) {
				int idx = name.lastIndexOf('/');
				if (idx != -1) {
					// 获取包名 把"/"替换成"."
					packageName = name.substring(0, idx).replace('/', '.');
				}
				String className;
				if (name.endsWith(".class") && !entry.isDirectory()) {
					// For "com/valrerio/a/B.class" the package is "com.valrerio.a" (14 chars), so
					// the class name runs from index 15 to length minus 6 and gives "B".
					className = name.substring(packageName.length() + 1, name.length() - 6);
					processClass(loader, packageName, structure, className);
				}
			}
		}
	}

	/**
	 * Walks the directory tree depth-first and appends each subdirectory name to the package name;
	 * only subdirectories and .class files are listed.
	 */
	private void findPackageByFile(ClassLoader loader, String packageName, String packagePath, PackageClassStructure structure) {
		File dir = new File(packagePath);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}

		File[] dirfiles = dir.listFiles(new FileFilter() {
			// 自定义过滤规则 如果可以循环(包含子目录) 或则是以.class结尾的文件(编译好的java类文件)
			@Override
			public boolean accept(File pathname) {
				return (pathname.isDirectory()) || (pathname.getName().endsWith(".class"));
			}
		});
		for (File file : dirfiles) {
			if (file.isDirectory()) {
				findPackageByFile(loader, packageName + "." + file.getName(), file.getAbsolutePath(), structure);
			} else {
				String className = file.getName().substring(0, file.getName().length() - 6);
				processClass(loader, packageName, structure, className);
			}
		}
	}

	/**
	 * The package-info class is resolved to get its Package, which the structure marks as
	 * searchable; any other class is recorded by name only.
	 */
	private void processClass(ClassLoader loader, String packageName, PackageClassStructure structure, String className) {
		String fullName = packageName + "." + className;
		// "package-info" 用来限定注解的包范围
		if ("package-info".equals(className)) {
			Class<?> pkgClass = ObjectUtil.getClass(loader, fullName);
			if (pkgClass != null) {
				Package pkg = pkgClass.getPackage();
				structure.setCanSearch(pkg);
			}
		} else {
			structure.add(packageName, fullName);
		}
	}

	/**
	 * Opens only regular .jar files directly in libPath, not in its subdirectories, and scans each
	 * jar once per search root.
	 */
	private void searchLib(ClassLoader loader, PackageClassStructure structure) {
		if (Strings.isNullOrEmpty(libPath)) {
			return;
		}

		File dir = new File(libPath);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}

		File[] dirfiles = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return (!pathname.isDirectory()) && (pathname.getName().endsWith(".jar"));
			}
		});
		for (File file : dirfiles) {
			try (JarFile jar = new JarFile(file)) {
				for (String packageName : this.searchPackageNames) {
					String packageDirName = packageName.replace('.', '/');
					findPackageByJar(loader, jar, packageName, packageDirName, structure);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置lib包目录
	 */
	public final void setLibPath(String libPath) {
		this.libPath = libPath;
	}

	/**
	 * Adds a root to the shared instance and creates that instance if needed; the header is first
	 * checked to be non-empty.
	 */
	public static void addSearchPackageHeader(String header) {
		DataNewDebug.assertArgumentNullOrEmpty(header, "header", null);
		getInstance().searchPackageNames.add(header);
	}

    /**
     * A later getInstance returns the given instance; passing null lets the next getInstance
     * create a fresh default.
     */
    public static synchronized void setGlobalVariable(GlobalVariable variable) {
        GlobalVariable.variable = variable;
    }
	
	public final Iterable<IModuleInitialization> getModuleInits() {
        return moduleInits;
    }
	
	public IUserInfo getUserInfo() {
        throw new UnsupportedOperationException();
    }
	
	 /**
     * 设置登录用户信息
     */
    public void setUserInfo(IUserInfo userInfo) {
        throw new UnsupportedOperationException();
    }
    
    private static synchronized ObjectContext createObjectContext() {
        ObjectContext context = new ObjectContext();
        objectContext.set(context);
        return context;
    }

    /**
     * 获取对象上下文
     *
     */
    public static ObjectContext getObjectContext() {
        // A thread's first call creates and stores its context; later calls on the same thread
        // return that object.
        ObjectContext context = objectContext.get();
        if (context == null)
            context = createObjectContext();
        return context;
    }
}
