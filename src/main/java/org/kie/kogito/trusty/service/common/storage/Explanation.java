package org.kie.kogito.trusty.service.common.storage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** A stored explainability result for one execution; the explanation is JSON text. */
@Entity
@Table(name = "explanation")
public class Explanation {

    @Id
    public String executionId;
    public String status;
    @Column(columnDefinition = "text")
    public String explanation;
}
