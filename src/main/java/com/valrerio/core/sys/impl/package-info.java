/**
 * 序列化器等内部实现，启动时搜索其中的插件
 */
@SearchPlugIn
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.annotation.SearchPlugIn;
