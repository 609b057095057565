/*
 * Boots the Spring application; @EnableAsync turns on Spring's support for running methods marked
 * @Async on a separate task executor.
 */
package com.brareto;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableAsync;

@EnableAsync
@SpringBootApplication
public class BraretoApplication {

    public static void main(String[] args) {
        SpringApplication.run(BraretoApplication.class, args);
    }
}
