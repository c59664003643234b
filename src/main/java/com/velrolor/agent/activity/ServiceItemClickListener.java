/*
 * Opens the customer service screen for a clicked list item, copying the item's MessageInfo fields
 * into a Contact that is passed as the serializable extra workItem. The mapping is sendTime to
 * name, title to phone and status to email.
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.agent.model.Contact;
import com.velrolor.agent.model.MessageInfo;

/**
 * 客服信息项目点击事件处理
 * 
 * @see ServiceInfoActivity
 * 
 */
final class ServiceItemClickListener implements AdapterView.OnItemClickListener {

	ServiceItemClickListener(ServiceInfoActivity activity) {
		this.activity = activity;
	}

	final ServiceInfoActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		final MessageInfo messageInfo = (MessageInfo) adapter.getItemAtPosition(position);
		Contact contact = new Contact();
		contact.setName(messageInfo.getSendTime());
		contact.setPhone(messageInfo.getTitle());
		contact.setEmail(messageInfo.getStatus());
		// 跳转Intent并传递数据，跳转到客服界面
		Intent intent = new Intent(this.activity, CustomerServiceActivity.class);
		Bundle contactData = new Bundle();
		contactData.putSerializable("workItem", contact);
		intent.putExtras(contactData);
		// activity切换
		this.activity.startActivity(intent);
		// The record is marked handled by contact name, which holds the item's sendTime value;
		// startActivity returns before the new screen opens.
		this.activity.recordStore.markRecordHandled(contact.getName());
	}

}
