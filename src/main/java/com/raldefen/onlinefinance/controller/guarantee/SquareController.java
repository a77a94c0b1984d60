/*
 * Forwards the mediator name to BaseController and defines no requests or parsing of its own.
 */
package com.raldefen.onlinefinance.controller.guarantee;

import com.raldefen.onlinefinance.request.BaseController;

/**
 * 担保公司广场
 */
public class SquareController extends BaseController {

    public SquareController(String mediatorName) {
        super(mediatorName);
    }
}
