/*
 * Pairs the front-side and back-side recognition results of one ID card in a serializable holder;
 * both fields start null and are filled through the public fields or the setters, and toString
 * delegates to each part's own toString.
 */
package com.raldefen.onlinefinance.bean.auth;

import java.io.Serializable;

public class FaceIDCardBean implements Serializable{


	public FaceFrontBean faceFrontBean;

	public FaceBackBean faceBackBean;

	public FaceFrontBean getFaceFrontBean() {
		return faceFrontBean;
	}

	public void setFaceFrontBean(FaceFrontBean faceFrontBean) {
		this.faceFrontBean = faceFrontBean;
	}

	public FaceBackBean getFaceBackBean() {
		return faceBackBean;
	}

	public void setFaceBackBean(FaceBackBean faceBackBean) {
		this.faceBackBean = faceBackBean;
	}

	@Override
	public String toString() {
		return "FaceIDCardBean{" +
				"faceFrontBean=" + faceFrontBean +
				", faceBackBean=" + faceBackBean +
				'}';
	}
}
