/*
 * Deletes one remembered account when its row's delete area is clicked. It opens its own
 * AccountDao and removes the adapter item at the captured position only when exactly one database
 * row was deleted. It then refreshes the list and closes the DAO whether or not anything was
 * removed.
 */
package com.renletro.sdk.adapter;

import android.view.View;

import com.renletro.sdk.account.AccountDao;

class DeleteClickListener implements View.OnClickListener {

    final AbstractSpinerAdapter adapter;
    final String account;
    final int position;

    DeleteClickListener(AbstractSpinerAdapter adapter, String account, int position) {
        this.adapter = adapter;
        this.account = account;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AccountDao accountDao = new AccountDao(adapter.context);
        // 删除数据库相对应的数据
        int isDelete = accountDao.deleteUser(account);
        // 1表示删除成功
        if (1 == isDelete) {
            adapter.items.remove(position); // 删除该位置对应的数据
            adapter.notifyDataSetChanged();
        }
        accountDao.close();
    }
}
