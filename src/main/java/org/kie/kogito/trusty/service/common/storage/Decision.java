/*
 * Maps one execution to one row of the decision table. Because executionId is the key, a merged
 * trace with a known id replaces that row.
 */
package org.kie.kogito.trusty.service.common.storage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** A stored decision execution; inputs and outcomes are JSON text. */
@Entity
@Table(name = "decision")
public class Decision {

    @Id
    public String executionId;
    /**
     * Holds 0 when the trace carried no timestamp.
     */
    public long executionTimestamp;
    public String modelName;
    public String modelNamespace;
    @Column(columnDefinition = "text")
    public String inputs;
    @Column(columnDefinition = "text")
    public String outcomes;
}
