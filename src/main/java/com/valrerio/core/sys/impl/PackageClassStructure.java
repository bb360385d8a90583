/*
 * Collects scan results in two steps: setCanSearch, add and setNeedSearch record packages, class
 * names and which packages to load, then addClass loads the class names of the marked packages
 * through a given loader.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 包扫描的结果：带有package-info的包，以及各包中找到的类名
 */
public class PackageClassStructure {

	/**
	 * LinkedHashMap keeps insertion order, so getPackages lists packages in the order setCanSearch
	 * first saw them.
	 */
	private final LinkedHashMap<String, Package> packages = new LinkedHashMap<String, Package>();

	private final HashMap<String, List<String>> classNames = new HashMap<String, List<String>>();

	private final Set<String> needSearch = new HashSet<String>();

	public PackageClassStructure() {
	}

	/**
	 * 记录带有package-info的包，同一个包只记录一次
	 */
	public final void setCanSearch(Package pkg) {
		if (!packages.containsKey(pkg.getName())) {
			packages.put(pkg.getName(), pkg);
		}
	}

	public final void add(String packageName, String fullClassName) {
		List<String> list = classNames.get(packageName);
		if (list == null) {
			list = new ArrayList<String>();
			classNames.put(packageName, list);
		}
		// Duplicate class names are kept here, but addClass puts them into a Set, where the
		// repeats collapse.
		list.add(fullClassName);
	}

	public final List<Package> getPackages() {
		// Returns a copy, so callers cannot change the map.
		return new ArrayList<Package>(packages.values());
	}

	public final void setNeedSearch(String packageName) {
		needSearch.add(packageName);
	}

	/**
	 * Loads only the classes of the packages marked by setNeedSearch. Classes that fail to load
	 * are skipped.
	 */
	public final void addClass(Set<Class<?>> classes, ClassLoader loader) {
		// HashSet order is unspecified, so packages load in no fixed order; names added for
		// packages that were never marked are not loaded.
		for (String packageName : needSearch) {
			List<String> list = classNames.get(packageName);
			if (list == null) {
				continue;
			}
			for (String className : list) {
				Class<?> cls = ObjectUtil.getClass(loader, className);
				if (cls != null) {
					classes.add(cls);
				}
			}
		}
	}
}
