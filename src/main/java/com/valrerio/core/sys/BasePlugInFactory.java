/*
 * Keeps a registry of plug-in classes keyed by registration name and builds instances from it on
 * demand. Classes are registered through an attribute, either passed in or read from the class's
 * annotations, and the attribute must name this factory. createInstance looks up the registration
 * through getRegItem, asks that item to build the object, checks that the result is non-null and
 * then calls the onPlugInCreated hook. When a name is not found, the fail listeners get one chance
 * to supply a registration. Listener chains and the registry map are changed only inside
 * synchronized methods.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.AnnotationUtil;
import com.valrerio.core.sys.impl.BaseRegItem;
import com.valrerio.core.sys.impl.CodeRegItem;
import com.valrerio.core.sys.impl.FailRegItemEventMulticaster;
import com.valrerio.core.sys.impl.SearchPlugInEventMulticaster;
import com.google.common.base.Objects;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePlugInFactory {

	public interface ICodeEnumerator {
		void action(String regName, Class<?> type, BasePlugInAttribute attribute);
	}	
	
	
	private final String name;
	private final String description;
	private final HashMap<String, CodeRegItem> codePlugIns;
	public BasePlugInFactory(String name, String description) {
		// The name must be non-empty. The description may be empty, in which case toString falls
		// back to the name.
		DataNewDebug.assertArgumentNullOrEmpty(name, "name", null);
		this.name = name;
		this.description = description;
		this.codePlugIns = new HashMap<String, CodeRegItem>();
	}	
	
	
	
	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	public int size() {
		return codePlugIns.size();
	}
	
	
	private void cachePlugInObject(String regName, Object instance) {
		
	}	
	
	/**
	 * Steps run in this order: the null check comes first, so the hook and the cache only ever see
	 * a real instance.
	 */
	private Object onInstanceCreated(String regName, Object result) {
		DataNewDebug.assertNotNull(result, String.format("无法创建%s中注册名为%s的插件", this.name, regName), this);
		this.onPlugInCreated(regName, result);
		this.cachePlugInObject(regName, result);
		return result;
	}
	
	
	/**
	 * This is an overridable hook called once for each instance that createInstance returns. The
	 * default does nothing.
	 */
	protected void onPlugInCreated(String regName, Object obj) {
		
	}	
	
	//在onFailGetRegItem方法中如果非常成功找到RegItem时，e.regItem属性一定要正常被赋值
	protected void onFailGetRegItem(RegItemEventArgs e) {
		// If no listener is attached, e keeps whatever registration it was built with, so the
		// assertion in getRegItem decides the outcome.
		DataNewDebug.assertArgumentNull(e, "e", this);
		if (this.failRegItemListener != null) {
			this.failRegItemListener.failGetRegItem(e);
		}
	}
	
	private FailRegItemListener failRegItemListener;
	/**
	 * Listeners are chained through the multicaster. Synchronizing add and remove stops two
	 * concurrent updates from dropping one of them.
	 */
	public synchronized void addFailRegItemListener(FailRegItemListener l) {
		 failRegItemListener = FailRegItemEventMulticaster.add(failRegItemListener, l);
	}
	
	public synchronized void removeFailRegItemInListener(FailRegItemListener l) {
		failRegItemListener = FailRegItemEventMulticaster.remove(failRegItemListener, l);
	}	
	
	/**
	 * Puts the entry without checking for duplicates, so an entry with the same name is
	 * overwritten. The add method checks contains before calling this.
	 */
	void internalAddPlugIn(String regName, CodeRegItem regItem) {
		this.codePlugIns.put(regName, regItem);
	}
	
	
	/**
	 * The contains check and the put happen under one lock. A duplicate name returns false and the
	 * first registration stays. Because contains can be overridden, registrations held by a
	 * subclass also count as taken.
	 */
	protected synchronized boolean add(String regName, BasePlugInAttribute attribute, Class<?> type) {
		if (this.contains(regName)) {
			return false;
		}
		CodeRegItem regItem = new CodeRegItem(regName, attribute, type);
		this.internalAddPlugIn(regName, regItem);
		return true;
	}	
	
	
	/**
	 * The registration name comes from attribute.getRegName(type). The attribute's factory name
	 * must equal this factory's name.
	 */
	public final boolean add(BasePlugInAttribute attribute, Class<?> type) {
		DataNewDebug.assertArgumentNull(attribute, "attribute", this);
		DataNewDebug.assertArgumentNull(type, "type", this);		
		DataNewDebug.assertCondition(
				Objects.equal(attribute.getFactoryName(), this.name), 
				String.format("调用错误，Attribute的工厂名%s和当前工厂的不一致", attribute.getFactoryName()), this);
		String regName = attribute.getRegName(type);
		return add(regName, attribute, type);
	}

	/**
	 * Classes without a plug-in annotation are reported through DataNewDebug.throwToolkitException
	 * instead of being registered.
	 */
	public final boolean add(Class<?> type) {
		DataNewDebug.assertArgumentNull(type, "type", this);
		BasePlugInAttribute attr = AnnotationUtil.getPlugInAttribute(type);
		if (attr == null) {
			DataNewDebug.throwToolkitException(String.format("类型%s没有标注工厂对应的Attribute，请检查", type), this);
		}
		return add(attr, type);
	}	
	
	/**
	 * A null or empty name gives false rather than failing an assertion as remove does.
	 */
	public synchronized boolean contains(String regName) {
		if (Strings.isNullOrEmpty(regName)) {
			return false;
		}
		return this.codePlugIns.containsKey(regName);
	}
	
	protected synchronized boolean internalRemove(String regName) {
		CodeRegItem item = this.codePlugIns.remove(regName);
		return item != null;
	}
	
	public final boolean remove(String regName) {
		DataNewDebug.assertArgumentNullOrEmpty(regName, "regName", this);
		// Both contains and internalRemove can be overridden, so a name held only by a subclass
		// registry is found and removed too.
		if (!this.contains(regName)) {
			return false;
		}
		return this.internalRemove(regName);
	}
	
	/**
	 * On a miss, the flag is set before the fail event is raised. If a listener calls getRegItem
	 * again for a missing name on the same thread, the nested call skips the event and goes
	 * straight to the assertion. Because the method is synchronized, the flag only guards this
	 * same-thread re-entry. The finally block clears the flag even when a listener throws.
	 */
	synchronized BaseRegItem getRegItem(String regName) {
		BaseRegItem result = this.codePlugIns.get(regName);
		if (result == null && !this.gettingFailed) {
			this.gettingFailed = true;
			try {
				RegItemEventArgs eventArgs = new RegItemEventArgs(regName);
				this.onFailGetRegItem(eventArgs);
				result = eventArgs.getRegItem();
			} finally {
				this.gettingFailed = false;
			}
		}
		// Any result that reaches the caller is non-null, so the internalCreateInstance methods do
		// not check it again.
		DataNewDebug.assertNotNull(
				result, String.format("在%s的插件工厂中没有找到注册名为%s的插件", this.name, regName), this);
		return result;
	}

	//防止在查找失败事件处理中重入
	private boolean gettingFailed;
	
	
	protected Object internalCreateInstance(String regName) {
		BaseRegItem item = getRegItem(regName);
		return item.createInstance();
	}
	
	protected Object internalCreateInstance(String regName, Object... args) {
		BaseRegItem item = getRegItem(regName);
		return item.createInstance(args);
	}	
	
	
	
	protected void onSearchOtherPlugIn(SearchPlugInEventArgs e) {
		DataNewDebug.assertArgumentNull(e, "e", this);
		if (searchPlugInListener != null) {
			searchPlugInListener.searchOtherPlugIn(e);
		}
	}
	
	private SearchPlugInListener searchPlugInListener;
	public synchronized void addSearchPlugInListener(SearchPlugInListener l) {
		 searchPlugInListener = SearchPlugInEventMulticaster.add(searchPlugInListener, l);
	}
	
	public synchronized void removeSearchPlugInListener(SearchPlugInListener l) {
		searchPlugInListener = SearchPlugInEventMulticaster.remove(searchPlugInListener, l);
	}
	

	/**
	 * This hook does nothing by default. Subclasses override it to scan basePath for XML
	 * registrations.
	 */
	protected void searchXmlPath(String basePath) {
		
	}
	
	/**
	 * Exceptions are swallowed so that a failed XML load does not stop the caller's startup
	 * sequence.
	 */
	void searchXmlPlugIn(String basePath) {
		try {
			this.searchXmlPath(basePath);
		}catch(Exception e) {
			//加载Xml插件失败，在这里不抛出异常,避免中断处理
		}
	}	
	
	
	
	public final boolean destroyCacheInstance(String regName) {
		if (Strings.isNullOrEmpty(regName)) {
			return false;
		}		
		return false;
	}
	
	public final Object createInstance(String regName) {
		DataNewDebug.assertArgumentNullOrEmpty(regName, "regName", this);
		Object result = this.internalCreateInstance(regName);
		return onInstanceCreated(regName, result);
	}
	
	public final Object createInstance(String regName, Object... args) {
		DataNewDebug.assertArgumentNullOrEmpty(regName, "regName", this);
		// Calling with no extra arguments passes an empty array, which passes this check. Only an
		// explicit null array fails it.
		DataNewDebug.assertArgumentNull(args, "args", this);		
		Object result = this.internalCreateInstance(regName, args);
		return this.onInstanceCreated(regName, result);
	}	
	
	
	
	/**
	 * Exceptions are printed, not rethrown, so the caller continues after a failed search.
	 */
	public final void searchOtherPlugIn(BaseAppSetting settings) {
		try {
			this.onSearchOtherPlugIn(new SearchPlugInEventArgs(settings));
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}	
	
	
	/**
	 * A null enumerator is ignored. The map is iterated directly while the lock is held, so the
	 * callback must not add or remove registrations.
	 */
	public synchronized void enumableCodePlugIn(ICodeEnumerator enumerator) {
		if (enumerator == null) { return; }
		for (Map.Entry<String, CodeRegItem> item: this.codePlugIns.entrySet()) {
			enumerator.action(item.getKey(), item.getValue().getRegType(),item.getValue().getAttribute());
		}		
	}
	
	public void printPlugIn() {
		for (CodeRegItem item: this.codePlugIns.values()) {
			System.out.println(String.format("%s:%s", item.getRegName(), item.getRegType().toString()));
		}
	}
	
	/**
	 * The description is preferred over the name, and either one gets the suffix "的插件工厂". Object's
	 * own toString is used only when both are empty.
	 */
	@Override
	public String toString() {
		if(!Strings.isNullOrEmpty(this.description)) {
			return this.description + "的插件工厂";
		}
		if (!Strings.isNullOrEmpty(this.name)) {
			return this.name + "的插件工厂";
		}		
		return super.toString();
	}
	
}
