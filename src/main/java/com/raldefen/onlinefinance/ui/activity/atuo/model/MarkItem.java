package com.raldefen.onlinefinance.ui.activity.atuo.model;

import java.io.Serializable;

public class MarkItem implements Serializable {

}
