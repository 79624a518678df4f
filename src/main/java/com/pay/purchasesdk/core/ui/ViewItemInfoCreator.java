package com.pay.purchasesdk.core.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class ViewItemInfoCreator implements Parcelable.Creator<ViewItemInfo> {

	@Override
	public ViewItemInfo createFromParcel(Parcel parcel) {
		ViewItemInfo viewItemInfo = new ViewItemInfo();
		// Reads name, text and value as strings, then type and id as ints. The writer must use
		// this exact order, or every field after a mismatch shifts.
		viewItemInfo.name = parcel.readString();
		viewItemInfo.text = parcel.readString();
		viewItemInfo.value = parcel.readString();
		viewItemInfo.type = parcel.readInt();
		viewItemInfo.id = parcel.readInt();

		return viewItemInfo;
	}

	@Override
	public ViewItemInfo[] newArray(int size) {
		return null;
	}

}
