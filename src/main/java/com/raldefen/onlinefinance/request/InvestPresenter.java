/*
 * Adds nothing to ExperienceService except forwarding the mediator name, so it sends and parses
 * the same requests.
 */
package com.raldefen.onlinefinance.request;

import com.raldefen.onlinefinance.controller.ExperienceService;

/**
 * 体验金投资/担保：与ExperienceService是同一组请求（604投资、605担保）
 */
public class InvestPresenter extends ExperienceService {

    public InvestPresenter(String mediatorName) {
        super(mediatorName);
    }
}
