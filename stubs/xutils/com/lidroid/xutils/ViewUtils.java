// Small stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemSelected;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 注入 handler 自身类中声明的 @ViewInject 字段并绑定事件注解；找不到的 id 跳过。 */
public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View root) {
		Class<?> cls = handler.getClass();
		for (Field field : cls.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) continue;
			View view = root.findViewById(inject.value());
			if (view == null) continue;
			field.setAccessible(true);
			try {
				field.set(handler, view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		for (Method method : cls.getDeclaredMethods()) {
			OnClick click = method.getAnnotation(OnClick.class);
			OnItemSelected selected = method.getAnnotation(OnItemSelected.class);
			OnRadioGroupCheckedChange checked = method.getAnnotation(OnRadioGroupCheckedChange.class);
			if (click == null && selected == null && checked == null) continue;
			method.setAccessible(true);
			Listener listener = new Listener(handler, method);
			if (click != null) {
				for (int id : click.value()) {
					View view = root.findViewById(id);
					if (view != null) view.setOnClickListener(listener);
				}
			}
			if (selected != null) {
				for (int id : selected.value()) {
					View view = root.findViewById(id);
					if (view instanceof AdapterView) ((AdapterView<?>) view).setOnItemSelectedListener(listener);
				}
			}
			if (checked != null) {
				for (int id : checked.value()) {
					View view = root.findViewById(id);
					if (view instanceof RadioGroup) ((RadioGroup) view).setOnCheckedChangeListener(listener);
				}
			}
		}
	}

	/** 把事件转成对注解方法的调用。 */
	private static final class Listener implements View.OnClickListener,
			AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
		private final Object handler;
		private final Method method;

		Listener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			call(v);
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			call(parent, view, position, id);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			call(group, checkedId);
		}

		private void call(Object... args) {
			try {
				method.invoke(handler, args);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				Throwable t = e.getCause();
				if (t instanceof RuntimeException) throw (RuntimeException) t;
				if (t instanceof Error) throw (Error) t;
				throw new RuntimeException(t);
			}
		}
	}
}
